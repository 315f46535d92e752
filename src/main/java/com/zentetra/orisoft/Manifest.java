/*
 * Holds one custom permission name string as a constant for code use.
 */
package com.zentetra.orisoft;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zentetra.orisoft.permission.C2D_MESSAGE";
    }
}
