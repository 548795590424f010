/*
 * Stores one print job for a printer through ORMLite, with the printer object and the print lines
 * serialized into columns and the raw bytes kept as a byte array.
 */
package com.ke51.roundtable.vice.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ke51.roundtable.vice.db.dao.DaoManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@DatabaseTable
public class PrintRecord implements Serializable {
    @DatabaseField
    public int orderNum = 1;
    @DatabaseField(generatedId = true)
    public int id = 1;
    @DatabaseField
    public String title = "";
    @DatabaseField
    public boolean isReprint = true;
    @DatabaseField
    public String savestatus = "";

    /**
     * Stamped when the object is created, as MM-dd HH:mm with no year.
     */
    @DatabaseField
    public String printTime = refFormatNowDate();

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public Printer printer;

    @DatabaseField
    public String noteType;
    @DatabaseField
    public int type;
    @DatabaseField
    public int printerID;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] data;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    public ArrayList<String[]> printData;

    /**
     * Leaves isReprint true and type 0 by default; the printer constructor marks the record as a
     * first print.
     */
    public PrintRecord() {
    }

    /**
     * orderNum is looked up from the printer DAO by the printer's id as a string, so creating a
     * record reads the database.
     */
    public PrintRecord(Printer printer) {
        this.printer = printer;
        this.orderNum = DaoManager.get().getPrinterDao().queryOrderNumById(printer.id + "");
        isReprint = false;
        noteType = printer.notetype;
        type = 0;
        printerID = printer.id;
    }

    public String refFormatNowDate() {
        Date nowTime = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("MM-dd HH:mm").format(nowTime);
    }

}
