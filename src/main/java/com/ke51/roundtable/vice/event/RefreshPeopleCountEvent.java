/*
 * Carries the people count as a string rather than a number.
 */
package com.ke51.roundtable.vice.event;

/**
 * 设置人数成功后需要刷新人数
 */
public class RefreshPeopleCountEvent {
    public String peopleCount;
    public RefreshPeopleCountEvent(String peopleCount){
        this.peopleCount = peopleCount;
    }
}
