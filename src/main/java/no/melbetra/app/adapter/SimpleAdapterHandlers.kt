/*
 * An empty marker type for handler objects that SimpleAdapter passes to its holders.
 */
package no.melbetra.app.adapter

interface SimpleAdapterHandlers
