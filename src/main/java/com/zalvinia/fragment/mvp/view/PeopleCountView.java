/*
 * Declares an empty view contract; PeopleCountModel only stores a reference to it.
 */
package com.zalvinia.fragment.mvp.view;

public interface PeopleCountView {
}
