package com.minomex.toppers;

/**
 * Dummy class for Manifest permissions
 */
public final class Manifest {
    /**
     * Holds the permission name string so code can refer to it as a constant.
     */
    public static final class permission {
        /**
         * Permission string built from the application package name.
         */
        public static final String C2D_MESSAGE = "com.minomex.toppers.permission.C2D_MESSAGE";
    }
}
