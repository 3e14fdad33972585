/* Stand-in for the game's native library "game" (the cocos2d-x engine and the Lua game):
 * empty, so that Main's System.loadLibrary("game") finds it. */
