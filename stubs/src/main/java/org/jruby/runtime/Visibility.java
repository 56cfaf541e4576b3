// Stand-in of the Ruby runtime host, written from its callers in this project.
package org.jruby.runtime;

public enum Visibility { PUBLIC, PROTECTED, PRIVATE, MODULE_FUNCTION }
