/*
 * Empty package-private class with no fields or methods.
 */
package com.norratix.store.ui;

class UiPlaceholder {
}
