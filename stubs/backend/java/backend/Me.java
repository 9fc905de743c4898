package backend;

class Me {
	static void register() {
	}
}
