package com.pelnelix.ventures.share.bean;

import java.io.Serializable;

/**
 * Common type of what can be shared (a link, a picture); serializable so that it can travel to
 * the share screen as an Intent extra.
 */
public class TMBaseShare implements Serializable {
}
