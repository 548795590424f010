/*
 * Holds one package-private data string and does not extend BaseResult.
 */
package com.ke51.roundtable.vice.net.http.result;

public class PushMsgResult {

    String data;
}
