package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's Sound class, which no package registry serves. The
 * default-package SoundPlayer only declares a field of this type and calls none of its members,
 * so the stand-in has none.
 */
public class Sound {
}
