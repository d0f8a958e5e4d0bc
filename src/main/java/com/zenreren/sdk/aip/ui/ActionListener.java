/*
 * Single-method callback; NO_OP is a shared listener that does nothing.
 */
package com.zenreren.sdk.aip.ui;

public interface ActionListener {

    void onAction();

    ActionListener NO_OP = new ActionListener() {
        @Override
        public void onAction() {

        }
    };

}
