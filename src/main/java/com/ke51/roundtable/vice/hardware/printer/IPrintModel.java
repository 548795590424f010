/*
 * Declares no methods; DayStatementModel implements it.
 */
package com.ke51.roundtable.vice.hardware.printer;

public interface IPrintModel {
}
