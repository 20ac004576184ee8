/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.mirevik.boost.battery;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mirevik.boost.battery.permission.C2D_MESSAGE";
    }
}
