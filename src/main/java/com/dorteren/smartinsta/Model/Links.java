/*
 * Maps a JSON object with first, last, next and prev keys, and each Data_ envelope holds one in
 * its "links" field.
 */
package com.dorteren.smartinsta.Model;

import com.google.gson.annotations.SerializedName;

public final class Links {

    @SerializedName("first")
    private String first;

    @SerializedName("last")
    private String last;

    /**
     * next and prev are Object rather than String, so a JSON null leaves them null and a string
     * arrives as a String. Check with instanceof before casting.
     */
    @SerializedName("next")
    private Object next;

    @SerializedName("prev")
    private Object prev;

    public final String getFirst() {
        return this.first;
    }

    public final String getLast() {
        return this.last;
    }

    public final Object getNext() {
        return this.next;
    }

    public final Object getPrev() {
        return this.prev;
    }

    public final void setFirst(String first) {
        this.first = first;
    }

    public final void setLast(String last) {
        this.last = last;
    }

    public final void setNext(Object next) {
        this.next = next;
    }

    public final void setPrev(Object prev) {
        this.prev = prev;
    }
}
