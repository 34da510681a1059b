// Stand-in for Cloud Firestore's DocumentReference, which is not served: an empty type for a field that nothing uses.
package com.google.firebase.firestore

class DocumentReference
