package com.pelnelix.ventures.matisse.utils;

import com.pelnelix.ventures.tools.TMDensity;

/** dp / sp to pixel conversions: those of TMDensity. */
public class ScreenDensity extends TMDensity {
}
