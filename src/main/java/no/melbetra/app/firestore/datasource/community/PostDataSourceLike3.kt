package no.melbetra.app.firestore.datasource.community
