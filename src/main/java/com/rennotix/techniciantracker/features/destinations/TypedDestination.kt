/*
 * Gives the library's DestinationSpec a local name, generic over the argument type T.
 */
package com.rennotix.techniciantracker.features.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

interface TypedDestination<T> : DestinationSpec<T>
