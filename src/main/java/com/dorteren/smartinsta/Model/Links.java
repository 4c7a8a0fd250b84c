package com.dorteren.smartinsta.Model;

import x7.b_2;

public final class Links {

    @b_2("first")
    private String first;

    @b_2("last")
    private String last;

    /**
     * next and prev are Object while first and last are String. Callers must not assume a String
     * and should test the type, including null, before use.
     */
    @b_2("next")
    private Object next;

    @b_2("prev")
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
