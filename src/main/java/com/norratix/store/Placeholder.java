/*
 * Empty package-private class with no fields, constructors or methods declared.
 */
package com.norratix.store;

class Placeholder {
}
