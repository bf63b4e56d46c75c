/*
 * Base of the form row types, holding an immutable section level that copy and the copy
 * constructor reproduce.
 */
package com.bradetia.servicebridge.customform.ui.listitem;

public class ListItem {

    public final int sectionLevel;



    public ListItem(int sectionLevel) {

        this.sectionLevel = sectionLevel;
    }


    public ListItem copy() {

        return new ListItem(this);
    }


    public ListItem(ListItem original) {

        sectionLevel = original.sectionLevel;
    }
}
