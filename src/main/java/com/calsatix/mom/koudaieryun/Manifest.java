/*
 * Holds the app's custom permission name as a string constant.
 */
package com.calsatix.mom.koudaieryun;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.calsatix.mom.koudaieryun.permission.JPUSH_MESSAGE";
    }
}
