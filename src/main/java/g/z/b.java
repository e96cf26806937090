package g.z;

class b {
}
