/*
 * upgradeDB ignores both version numbers and always returns false.
 */
package us.alvolin.efb.db;

public class UpgradeDB {

    public static boolean upgradeDB(int oldversion, int newversion) {
        return false;
    }
}
