/*
 * Declares an empty class with no members or behavior.
 */
package com.helper.util

class AnimationTesting
