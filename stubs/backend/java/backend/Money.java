package backend;

class Money {
	static void register() {
	}
}
