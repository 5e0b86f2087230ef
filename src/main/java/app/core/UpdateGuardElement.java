package app.core;

/* Coroutine context element that rejects nested updateData calls on the same store instance. */
public final class UpdateGuardElement implements uf.f_2 {
    /**
     * Null only for the outermost update; each nested update links to the element that encloses
     * it.
     */
    public final UpdateGuardElement parent;
    public final StoreInstance data;

    public UpdateGuardElement(UpdateGuardElement parent, StoreInstance data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public final Object P(Object initial, eg.p_2 operation) {
        return operation.g(initial, this);
    }

    @Override
    public final uf.h_2 W(uf.g_2 key) {
        return qh.g_2.A(this, key);
    }

    @Override
    public final uf.f_2 Z(uf.g_2 key) {
        return qh.g_2.q(this, key);
    }

    /* Walks up the chain of enclosing updates and fails if one already belongs to the given instance. */
    public final void checkNotNested(StoreInstance instance) {
        // Compared by reference, so a different store instance over the same data is not treated
        // as nesting.
        if (data == instance) {
            throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        }
        // Recurses toward the outermost update, one call per nesting level, and stops at the null
        // parent.
        UpdateGuardElement enclosing = parent;
        if (enclosing != null) {
            enclosing.checkNotNested(instance);
        }
    }

    @Override
    public final uf.g_2 getKey() {
        return UpdateGuardKey.INSTANCE;
    }

    @Override
    public final uf.h_2 h0(uf.h_2 context) {
        return qh.g_2.I(this, context);
    }
}
