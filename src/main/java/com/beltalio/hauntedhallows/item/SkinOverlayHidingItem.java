package com.beltalio.hauntedhallows.item;

/**
 * Marker for costume items that hide the wearer's skin overlay layer.
 */
public interface SkinOverlayHidingItem {}
