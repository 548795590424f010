/*
 * Carries a validation code string in a public field set at construction.
 */
package com.ke51.roundtable.vice.event;

public class ValidateCodeEvent {
    public String validateCode;
    public ValidateCodeEvent(String validateCode){
        this.validateCode = validateCode;
    }
}
