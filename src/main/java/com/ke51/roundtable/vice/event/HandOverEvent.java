/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.ke51.roundtable.vice.event;

public class HandOverEvent {
}
