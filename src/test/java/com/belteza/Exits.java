/*
 * Installs a SecurityManager for the length of one action, turns its System.exit call into an
 * exception, checks that the status was 0, and then restores the previous manager.
 */
package com.belteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.Permission;

/**
 * Shows that an action reaches System.exit(0), without ending the test JVM.
 */
final class Exits {

    /**
     * Extending SecurityException lets checkExit throw it out through System.exit.
     */
    private static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    static void assertExits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Granting every other permission keeps the action, and the reset in finally, from
            // being blocked by this manager.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }
        });
        try {
            action.run();
            // Reached only when the action returns normally, meaning no exit was attempted.
            fail("System.exit was not called");
        } catch (ExitCalled exit) {
            assertEquals(0, exit.status);
        } finally {
            // Restoring in finally keeps later tests from running under this manager, even when an
            // assertion fails.
            System.setSecurityManager(previous);
        }
    }
}
