/*
 * A plain pair despite its name: it does not extend LiveData and notifies no observers; it only
 * tags a value with its sub type.
 */
package com.box.wifihomelib.entity;

/**
 * A value that belongs to one chat sub type (a checked state, a cleaned size).
 */
public class SubTypeLiveData<T> {
    public int subType;
    public T value;

    public SubTypeLiveData(int subType, T value) {
        this.subType = subType;
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
