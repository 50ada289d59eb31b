/*
 * Declares a package-private class with no members.
 */
package com.norratix.store.utils;

class EmptyHolder {
}
