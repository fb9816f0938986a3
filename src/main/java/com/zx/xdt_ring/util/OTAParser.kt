/*
 * Declares OTAParser, a class with no members in this package.
 */
package com.zx.xdt_ring.util

class OTAParser
