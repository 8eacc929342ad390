/*
 * Receives the index of the item chosen on a LoopView wheel.
 */
package com.zalvinia.libary.DateWheel;

public interface LoopListener {
    void onItemSelect(int item);
}
