package itemclick

// The same item click as package listener, under the name DispatchListener imports.
typealias ItemClickListener = listener.ItemClickListener
