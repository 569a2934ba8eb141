category
Arrow
objects
X, Y.
arrows
u:X->Y.
relations
.

category
Chain
objects
A, B, C.
arrows
f:A->B, g:B->C.
relations
.

functor
 F
objects
X |--> A, Y |--> C.
arrows
u |--> g*f.
