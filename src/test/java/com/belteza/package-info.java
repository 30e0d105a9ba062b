/**
 * The app's tests and its start run with Robolectric's native graphics, which paints text and
 * decodes real pictures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.belteza;

import org.robolectric.annotation.GraphicsMode;
