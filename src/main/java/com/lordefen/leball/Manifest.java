/*
 * Holds the package's custom JPush message permission name as a string constant.
 */
package com.lordefen.leball;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.lordefen.leball.permission.JPUSH_MESSAGE";
  }
}
