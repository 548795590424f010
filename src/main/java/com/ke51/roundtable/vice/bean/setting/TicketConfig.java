/*
 * Holds the receipt printing options. The constructor turns all four flags on, so a new config
 * prints everything until a flag is cleared.
 */
package com.ke51.roundtable.vice.bean.setting;

public class TicketConfig {
    public boolean print_qrcode; //是否打印小票二维码
    public boolean print_header_content; //打印头部
    public boolean print_footer_content;
    public boolean show_pro_price;


    public TicketConfig() {
        this.print_qrcode = true;
        this.print_header_content = true;
        this.print_footer_content = true;
        this.show_pro_price = true;
    }
}
