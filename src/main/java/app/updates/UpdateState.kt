/*
 * Shared state of the update check: set while a check runs, so only one runs at a time.
 */
package app.updates

@Volatile
var inProgress: Boolean = false
