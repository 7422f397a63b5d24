/*
 * Each extension property returns the receiver with one fixed character appended, and leaves the
 * receiver unchanged. The characters are uppercase and lowercase letters, digits 1 through 9, and
 * the underscore, plus and percent signs. Chaining the properties builds a string one character at
 * a time, so "".A._b._1 gives "Ab1".
 */
package com.calnolix.foolkeyboard.extension

/**
 * Uppercase letters use the letter itself as the property name.
 */
val String.A get() = this + "A"
val String.B get() = this + "B"
val String.C get() = this + "C"
val String.D get() = this + "D"
val String.E get() = this + "E"
val String.F get() = this + "F"
val String.G get() = this + "G"
val String.H get() = this + "H"
val String.I get() = this + "I"
val String.J get() = this + "J"
val String.K get() = this + "K"
val String.L get() = this + "L"
val String.M get() = this + "M"
val String.N get() = this + "N"
val String.O get() = this + "O"
val String.P get() = this + "P"
val String.Q get() = this + "Q"
val String.R get() = this + "R"
val String.S get() = this + "S"
val String.T get() = this + "T"
val String.U get() = this + "U"
val String.V get() = this + "V"
val String.W get() = this + "W"
val String.X get() = this + "X"
val String.Y get() = this + "Y"
val String.Z get() = this + "Z"

/**
 * Lowercase letters are named with a leading underscore, so "x"._q gives "xq".
 */
val String._a get() = this + "a"
val String._b get() = this + "b"
val String._c get() = this + "c"
val String._d get() = this + "d"
val String._e get() = this + "e"
val String._f get() = this + "f"
val String._g get() = this + "g"
val String._h get() = this + "h"
val String._i get() = this + "i"
val String._j get() = this + "j"
val String._k get() = this + "k"
val String._l get() = this + "l"
val String._m get() = this + "m"
val String._n get() = this + "n"
val String._o get() = this + "o"
val String._p get() = this + "p"
val String._q get() = this + "q"
val String._r get() = this + "r"
val String._s get() = this + "s"
val String._t get() = this + "t"
val String._u get() = this + "u"
val String._v get() = this + "v"
val String._w get() = this + "w"
val String._x get() = this + "x"
val String._y get() = this + "y"
val String._z get() = this + "z"

/**
 * A Kotlin identifier cannot start with a digit, so each digit property carries a leading
 * underscore.
 */
val String._1 get() = this + "1"
val String._2 get() = this + "2"
val String._3 get() = this + "3"
val String._4 get() = this + "4"
val String._5 get() = this + "5"
val String._6 get() = this + "6"
val String._7 get() = this + "7"
val String._8 get() = this + "8"
val String._9 get() = this + "9"

/**
 * Symbols that cannot be identifiers are named by word. Writing "a".plus without parentheses reads
 * this property rather than calling String.plus, so it gives "a+".
 */
val String.underscore get() = this + "_"
val String.plus get() = this + "+"
val String.percent get() = this + "%"
