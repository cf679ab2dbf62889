/*
 * Marks a TypedDestination that takes Unit arguments, so it doubles as its own Direction.
 */
package com.rennotix.techniciantracker.features.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

interface DirectionDestination : TypedDestination<Unit>, DirectionDestinationSpec
