package backend;

class Browse {
	static void register() {
	}
}
