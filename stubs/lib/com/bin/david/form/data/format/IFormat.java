// Replacement written for this project: stands in for the SmartTable table library's IFormat
// (turns a cell value into the text shown).
package com.bin.david.form.data.format;

public interface IFormat<T> {

    String format(T t);
}
