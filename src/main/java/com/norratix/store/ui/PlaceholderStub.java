/*
 * Declares an empty package-private class with no members.
 */
package com.norratix.store.ui;

class PlaceholderStub {
}
