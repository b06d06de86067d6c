/* Stand-in for the MSA OAID SDK's native library libmsaoaidsec.so (device service, not rebuilt
 * here): the app loads it by name; it holds nothing. */
