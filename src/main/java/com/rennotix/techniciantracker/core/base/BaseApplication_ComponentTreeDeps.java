/*
 * Empty class with no members; it holds no state or behavior.
 */
package com.rennotix.techniciantracker.core.base;

public final class BaseApplication_ComponentTreeDeps {
}
