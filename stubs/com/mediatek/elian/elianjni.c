/* Stand-in for libelianjni, the native part of ElianNative (com.mediatek.elian, a device's smart-connection pairing
 * library, not served). AutoAddCameraWaitActivity loads it by name; ElianNative's Java stand-in answers its calls
 * itself, so the library holds nothing. The build compiles it with gcc for the machine it runs on (x86 or Arm) into
 * target/, which the tests and the start have on java.library.path. */
