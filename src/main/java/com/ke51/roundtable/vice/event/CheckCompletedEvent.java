/*
 * Carries a list of Printer objects in a public field, stored as the exact list reference passed
 * in.
 */
package com.ke51.roundtable.vice.event;

import com.ke51.roundtable.vice.bean.Printer;

import java.util.ArrayList;

public class CheckCompletedEvent {

    public ArrayList<Printer> errorPrinter;

    public CheckCompletedEvent(ArrayList<Printer> errorPrinter) {
        this.errorPrinter = errorPrinter;
    }
}
