/*
 * An empty class with no fields or methods.
 */
package com.zalvinia.activity.mvp.model;

public class LoginModel {

}
