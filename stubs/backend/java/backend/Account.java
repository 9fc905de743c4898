package backend;

class Account {
	static void register() {
	}
}
